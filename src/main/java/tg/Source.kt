package tg

/** Something registered with SourceRegistry. */
interface Source
