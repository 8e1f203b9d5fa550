package com.drasavel.app.util

/** What an attachment of a post is: an uploaded file, one of the user's resources, or imported content. */
sealed class FileAttachmentType {
    /** A file uploaded to the server (its id is the file's). */
    object File : FileAttachmentType()

    /** One of the user's resources (its id is the resource template's). */
    object DrasavelResource : FileAttachmentType()

    /** Content imported from elsewhere (its id is the import's). */
    object ImportedResource : FileAttachmentType()
}
