package config

/** Marks a class that reads the shared remote config through its `config` extension. */
interface ConfigOwner
