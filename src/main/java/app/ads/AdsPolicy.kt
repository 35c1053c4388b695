package app.ads

/** A policy a screen may hand to its ads controller to decide whether ads may show. */
interface AdsPolicy
