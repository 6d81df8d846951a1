package com.galvitia.cgp.data.logic

/**
 * Why a session ends; value is the reason sent with the logout event.
 */
enum class LogoutMode(val value: String) {
    FRESH_INSTALL("fresh_install"),
    USER("user"),
    REFRESH_JWT("refresh_jwt")
}
