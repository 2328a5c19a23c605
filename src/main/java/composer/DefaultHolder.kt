package composer

object DefaultHolder : Marker
