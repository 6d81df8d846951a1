package com.galvitia.cgp.data.model.db

/**
 * A category of shows as a list shows it: its id, its label, the label of its "all" entry and its
 * image.
 */
class Categorie(
    var id: String,
    var label: String,
    var labelAll: String,
    var image: String
)
