package com.galvitia.cgp.data.local.realm

/**
 * The stored values the screens read.
 */
interface RealmHelperInter
