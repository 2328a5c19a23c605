package velocity

/** Data point of input data, representing a value at a specific time */
data class DataPointAtTime(
    var time: Long = 0L,
    var dataPoint: Float = 0.0f,
)
