/*
 * Carries a user-facing message and the service's optional error code.
 */
package com.lanrania.module_custom.service

class PicUpMattingException(
    override val message: String,
    val code: Int? = null,
) : Exception(message)
