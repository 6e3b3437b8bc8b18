package com.lanrania.lib_base.viewmodel

import androidx.lifecycle.ViewModel

/** View model base of the MVVM screens; screens without state of their own use it as is. */
open class BaseViewModel : ViewModel()
