package com.drasavel.app.logging.brasario

/**
 * Base of the directives Brasario applies to the SDK.
 */
sealed class BrasarioTrackingDirective
