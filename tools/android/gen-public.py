#!/usr/bin/env python3
"""Hand-written R.java files -> res/values/public.xml (+ <item type="id"> for ids) so aapt v1 assigns the same ids.
Only resources that <res dir> defines are pinned (ids are declared here, so all are pinned).
Usage: gen-public.py <out res dir> <res dir> <R.java>...   Values may be hex (0x7f08004a) or decimal (2131034182)."""
import os, re, sys
out = sys.argv[1]; res = sys.argv[2]; seen = {}; lines = []; ids = set(); conflicts = 0
defined = {}
for d in (os.listdir(res) if os.path.isdir(res) else []):
    t = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        if t != 'values': defined[(t, f.split('.')[0])] = f.split('.')[0]; continue
        for tag, n in re.findall(r'<(\w+)[^>]*?\bname="([^"]+)"', open(os.path.join(res, d, f), encoding='utf-8').read()):
            if tag == 'item': continue
            t2 = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
            defined[(t2, n.replace('.', '_'))] = n
for f in sys.argv[3:]:
    src = open(f, encoding='utf-8').read()
    parts = re.split(r'static\s+(?:final\s+)?class\s+(\w+)', src)
    for t, body in zip(parts[1::2], parts[2::2]):
        if t == 'styleable': continue
        for n, v in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', body):
            v = int(v, 0)
            if (t, n) in seen:
                if seen[(t, n)] != v: conflicts += 1; print(f'CONFLICT {t}/{n}: {seen[(t,n)]:#x} vs {v:#x} ({f})', file=sys.stderr)
                continue
            seen[(t, n)] = v
            if t != 'id' and (t, n) not in defined: continue
            lines.append(f'  <public type="{t}" name="{defined.get((t, n), n)}" id="0x{v:08x}"/>')
            if t == 'id': ids.add(n)
os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'public.xml'), 'w') as o:
    o.write('<resources>\n' + '\n'.join(lines) + '\n' + ''.join(f'  <item type="id" name="{n}"/>\n' for n in sorted(ids)) + '</resources>\n')
print(f'gen-public: {len(lines)} pinned ids from {len(sys.argv) - 3} R.java files, {conflicts} conflicts')
sys.exit(1 if conflicts else 0)
