package tornerio.ui
