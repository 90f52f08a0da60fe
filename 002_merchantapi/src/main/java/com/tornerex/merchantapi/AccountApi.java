package com.tornerex.merchantapi;

import com.tornerex.merchantapi.model.Account;
import com.tornerex.merchantapi.model.Schema;
import com.tornerex.merchantapi.network.MerchantServiceGenerator;

import java.util.List;

import retrofit2.Call;

public class AccountApi extends TornerexMerchantApi {
    private MerchantServiceGenerator msg;

    /**
     * @param accessToken Your application's access token.
     */
    public AccountApi(String accessToken) {
        msg = setAccessToken(accessToken);
    }

    /**
     * Get the schema for an Account.
     * @return The schema for an Account.
     * @throws Exception
     */
    public List<Schema> getSchema() throws Exception {
        Call<List<Schema>> call = msg.getMerchantService().getAccountSchema();
        List<Schema> schema = makeCall(call);
        return schema;
    }

    /**
     * Logs in an account with the given credentials.
     *
     * @param email The email of the account.
     * @param password The password of the account.
     * @return An Account object representing the account.
     * @throws UnauthorizedException If the credentials are incorrect.
     */
    public Account authenticate(String email, String password) throws Exception {
        Call<Account> call = msg.getMerchantService().authenticate(email, password);
        Account account = makeCall(call);
        return account;
    }

    /**
     * Gets the currently logged-in account.
     *
     * @return An Account object representing the current account.
     */
    public Account getMe() throws Exception {
        Call<Account> call = msg.getMerchantService().getMe();
        Account account = makeCall(call);
        return account;
    }

    /**
     * Creates a new account.
     *
     * @param account The account you wish to create.
     * @return An Account object representing the account.
     */
    public Account create(Account account) throws Exception {
        Call<Account> call = msg.getMerchantService().createAccount(account);
        Account accountResponse = makeCall(call);
        return accountResponse;
    }

    /**
     * Updates an existing account.
     *
     * @param account The account you wish to update.
     * @return An Account object representing the account.
     */
    public Account update(Account account) throws Exception {
        Call<Account> call = msg.getMerchantService().updateAccount(account);
        Account accountResponse = makeCall(call);
        return accountResponse;
    }
}
