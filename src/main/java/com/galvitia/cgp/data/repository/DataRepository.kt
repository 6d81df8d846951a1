package com.galvitia.cgp.data.repository

import javax.inject.Inject

/**
 * The catalogue's data, from the backend and the store.
 */
class DataRepository @Inject constructor()
