package com.lanvino.common.sdkwrapper

/**
 * The wrapper of the SIP stack.
 */
class SipStackManager
