package ch.bk.voteinfo.impressum

import ch.bk.voteinfo.R

/**
 * The libraries the app is built on, with their licences.
 */
class LibraryActivity : TextPageActivity(R.string.libraries_title, R.string.libraries_text)
