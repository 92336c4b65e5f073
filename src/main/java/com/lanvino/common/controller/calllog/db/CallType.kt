/*
 * Call-log entry kinds, stored in the database by their name.
 */
package com.lanvino.common.controller.calllog.db

enum class CallType {
    Incoming,
    Outgoing,
    Missed
}
