package com.drasavel.appv2.ui.collectionresource.viewstate

/**
 * Data class to hold the Launch Collection Resource url.
 */
data class LaunchCollectionResourceData(val launchTokenUrl: String)
