/*
 * One connectivity change; as a data class, two events are equal when isConnected is equal.
 */
package com.lanvino.common.network

data class ConnectivityEvent(val isConnected: Boolean)
