/*
 * Setting keys; Settings stores each under its enum name in SharedPreferences.
 */
package com.lanvino.common.controller.settings

enum class ESetting {
    BroadWorksEnabled,
    BroadWorksEnterpriseCallLog,
    RemoveFullyQualifiedNameFromContacts,
    ShowUriDomain,
    AppRatingCallCounter,
    AppVersionRated
}
