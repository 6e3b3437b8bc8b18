// Stand-in for GSYVideoPlayer's VideoAllCallBack (the library is not served by any registry here).
// The app only clears the callback, so the stand-in declares no events.
package com.shuyu.gsyvideoplayer.listener

interface VideoAllCallBack
