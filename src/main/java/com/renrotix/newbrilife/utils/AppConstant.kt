package com.renrotix.newbrilife.utils

/**
 * Shared keys, HTTP status codes and database settings.
 */
object AppConstant {
    /**
     * A var, so unlike the other values it can be reassigned at runtime.
     */
    var TOKEN = "TOKEN_PREF"
    /**
     * The web API's base URL; runs and tests point it at the stand-in server.
     */
    var BASE_URL = "https://cif.insurer.example/index.php/"
    const val REQUEST_OK = 200
    const val BAD_REQUEST = 400
    const val ERROR_500 = 500
    const val NOT_FOUND = 404
    const val PREF_NAME = "BRI_PREF"
    const val DB_NAME = "bri_life"
    const val DB_VERSION = 1
}
