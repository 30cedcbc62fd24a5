package app.sdk.core.listener

/** What a ViewBuilder reports to; nothing calls a member yet. */
interface ViewListener
