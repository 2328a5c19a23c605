package server

/** A server answer the upload could not use, with its status [code]. */
class ServerResponseException(val code: Int) : Exception("Server response $code")
