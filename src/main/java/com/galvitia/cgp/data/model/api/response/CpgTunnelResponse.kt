package com.galvitia.cgp.data.model.api.response

/** The booking tunnel's answer: u is the page to open. */
class CpgTunnelResponse(var u: String = "")
