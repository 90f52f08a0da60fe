package com.tornerex.merchantapi;

import com.tornerex.merchantapi.model.Account;
import com.tornerex.merchantapi.model.Schema;
import com.tornerex.merchantapi.network.MerchantServiceGenerator;

import java.util.List;

import retrofit2.Call;

/**
 * Account schema, sign-in by email and password, the current account, and account creation and
 * update. Each method sends one request through makeCall, so failures arrive as makeCall's
 * exceptions rather than as null results.
 */
public class AccountApi extends TornerexMerchantApi {
    private MerchantServiceGenerator merchantServiceGen;

    /**
     * The token may be null, as when an account is created before any token exists.
     */
    public AccountApi(String token) {
        // Only the generator returned by this temporary instance is kept, in this class's own
        // field.
        TornerexMerchantApi tornerexApi = new TornerexMerchantApi();
        merchantServiceGen = tornerexApi.getMerchantServiceGenerator(token);
    }

    /**
     * Get the schema for accounts
     * @return The schema for accounts
     * @throws Exception
     */
    public List<Schema> getSchema() throws Exception {
        // Get the call
        Call<List<Schema>> call = merchantServiceGen.getMerchantService().getAccountSchema();

        // Get the list of schema
        List<Schema> schema = makeCall(call);

        // Return the list of schema
        return schema;
    }

    /**
     * Authenticate with email and password credentials
     * @param email Credentials email
     * @param password Credentials password
     * @return The authenticated account
     * @throws Exception
     */
    public Account authenticate(String email, String password) throws Exception {
        // Get the call
        Call<Account> call = merchantServiceGen.getMerchantService().authenticate(email, password);

        // Get the response
        Account account = makeCall(call);

        // Return the response
        return account;
    }

    /**
     * Return the current account information
     * @return The account models
     * @throws Exception
     */
    public Account getMe() throws Exception {
        // Get the call
        Call<Account> call = merchantServiceGen.getMerchantService().getMe();

        // Get the response
        Account account = makeCall(call);

        // Return the response
        return account;
    }

    /**
     * Create a Tornerex account with the specified credentials
     * @param account The credentials for the Tornerex account to be created
     * @return The created Tornerex account
     * @throws Exception
     */
    public Account create(Account account) throws Exception {
        // Get the call
        Call<Account> call = merchantServiceGen.getMerchantService().createAccount(account);

        // Get the response
        Account accountResponse = makeCall(call);

        // Return the response
        return accountResponse;
    }

    /**
     * Update the merchant information for the account
     * @param account The merchant that needs updated
     * @return The updated account
     * @throws Exception
     */
    public Account update(Account account) throws Exception {
        // Get the call
        Call<Account> call = merchantServiceGen.getMerchantService().updateAccount(account);

        // Get the response
        Account accountResponse = makeCall(call);

        // Return the response
        return accountResponse;
    }
}
