package com.lanvavik.citycomm.jilin.utils.jieyiutils;

import java.util.Collection;

public interface OtpSource {

    /**
     * Generates and returns the next code for the given account.
     *
     * @param accountName a String identifying the account to retrieve the code for.
     * @return a String representing the current OTP for the given account.
     * @throws OtpSourceException if a code could not be successfully generated.
     */
    String getNextCode(final String accountName) throws OtpSourceException;

    /**
     * Returns the TOTP clock from this {@link OtpSource}.
     *
     * @return {@link TotpClock} used by this {@link OtpSource}.
     */
    TotpClock getTotpClock();

    /**
     * Returns the TOTP counter from this {@link OtpSource}.
     *
     * @return {@link TotpCounter} used by this {@link OtpSource}.
     * @see #getNextCode(String)
     */
    TotpCounter getTotpCounter();

    /**
     * Performs a challenge/response exchange using this OTP source, returning the response.
     *
     * @param account   the target account to use for this operation
     * @param challenge the challenge
     * @return the response
     * @throws OtpSourceException if any errors occur
     */
    String respondToChallenge(final String account, final String challenge) throws OtpSourceException;

    /**
     * Enumerates all accounts available. The given collection edited to contain the names of the
     * accounts.
     *
     * @param result a Collection to receive the names of the accounts.
     * @return an int count of the accounts retrieved
     */
    int enumerateAccounts(final Collection<String> result);

}
