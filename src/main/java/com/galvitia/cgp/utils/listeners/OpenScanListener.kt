package com.galvitia.cgp.utils.listeners

/**
 * Opens the scan screen.
 */
interface OpenScanListener {
    fun openScan(scanType: String)
}
