package com.galvitia.cgp.data.model.enums

/**
 * What an account still has to do on the web after signing up, with the page that does it.
 */
enum class AccountNextSignUpAction(val path: String) {
    VERIFY_EMAIL("verify-email"),
    COMPLETE_PROFILE("complete-profile")
}
