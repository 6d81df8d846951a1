package com.galvitia.cgp.data.model.events

import com.galvitia.cgp.data.logic.LogoutMode
import com.galvitia.cgp.data.model.db.tunnel.UserAccount

/** A login ended: true with a stored token, false when it was refused or failed. */
class OnConnectionTokenFetched(val isConnected: Boolean)

/** The session must end, for the reason given. */
class DoLogout(val logoutMode: LogoutMode)

/** The session has ended and the user's data is wiped. */
class OnLogout(val logoutMode: LogoutMode?)

class OnUserAccountFetched(val userAccount: UserAccount)
