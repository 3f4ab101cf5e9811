package app.util.either

import com.fasterxml.jackson.databind.ObjectMapper

/** The app's one Jackson mapper, with the Kotlin module registered. */
val objectMapper: ObjectMapper = Placeholder.INSTANCE
