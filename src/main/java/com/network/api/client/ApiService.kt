package com.network.api.client

/** The calls the app makes to its servers. */
interface ApiService
