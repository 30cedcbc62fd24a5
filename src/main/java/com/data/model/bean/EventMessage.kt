package com.data.model.bean

/** An app-wide EventBus event. */
class EventMessage
