package net.galdaza.yicrypto;

public enum YiCryptoErrorCode {
    /** A missing or malformed argument, or no white box. */
    ERR_ILLEGAL_PARAMS,
    /** The native white box could not be set up or gave no result. */
    ERR_ALGORITHM_INIT_FAILED,
    /** Input of the wrong length or content. */
    ERR_ILLEGAL_INPUT,
    /** A missing or unusable key. */
    ERR_ILLEGAL_KEY
}
