package com.galvitia.cgp.data.model.db

/** The cinema detail call's answer. */
class CinemaDetailResponse(var slides: List<SlideResponse> = emptyList())

/** A cinema's detail: its slides. */
class CinemaDetail(val slides: List<Slide>)
