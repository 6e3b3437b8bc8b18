package com.lormetor.library.engine

import java.nio.ByteBuffer

/** Cells as stored: 4-byte big-endian ints, as WorksAdapter reads them. */
internal fun IntArray.toBytes(): ByteArray = ByteBuffer.allocate(size * 4).apply { asIntBuffer().put(this@toBytes) }.array()

internal fun ByteArray.toInts(): IntArray = ByteBuffer.wrap(this).asIntBuffer().let { IntArray(it.remaining()).apply { it.get(this) } }
