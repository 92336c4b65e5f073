package com.lanvino.common.controller.calllog.db

/**
 * One call of the call log; id is set by put.
 */
data class CallLogEntity(
        var number: String = "",
        var remoteName: String = "",
        var remoteDomain: String = "",
        var accountDomain: String = "",
        var callType: CallType = CallType.Incoming,
        var owner: String = "",
        var read: Boolean = false,
        var id: Long = 0
)
