package com.galvitia.cgp.data.model.events

import com.galvitia.cgp.data.model.db.Alert
import com.galvitia.cgp.data.model.db.scan.Scan
import com.galvitia.cgp.data.model.db.tunnel.Card

/** A scan answered: the scan, or null when it failed. */
class OnGetScanInfoEvent(val scan: Scan?)

/** A prepaid attach ended: true when the card joined the account. */
class OnAttachePrepayEvent(val isSuccess: Boolean)

/** The user's offers, wrapped in cards. */
class OnGetCardListEvent(val cards: List<Card>)

/** A cancel ended; a refusal carries the backend's message. */
class OnCancelTicketsEvent(val isSuccess: Boolean, val message: String)

/** The backend's alerts, fetched and stored. */
class OnGetAlertsEvent(val alerts: List<Alert>)
