package app.votes.viewmodel

data class ArchivSummary(val vorlagenCount: Int, val jahr: String)
