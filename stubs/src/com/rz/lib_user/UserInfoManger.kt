// Stand-in for the user centre (sign-in and VIP purchase are outside services): nobody is signed
// in and nobody has paid, so the VIP check answers "not VIP".
package com.rz.lib_user

object UserInfoManger {

    fun checkVip(): Boolean = false
}
