package com.tornerex.merchantapi;

import com.tornerex.merchantapi.model.AccessToken;
import com.tornerex.merchantapi.model.Schema;
import com.tornerex.merchantapi.network.MerchantServiceGenerator;

import java.util.List;

import retrofit2.Call;

/**
 * Reads the current merchant's access tokens and their schema, and creates and deletes them. Each
 * method sends exactly one request through makeCall, so an HTML reply throws
 * BadContentTypeException and a failed status throws the exception makeCall picks for that code.
 * Deletion returns the tokens that remain rather than the deleted one.
 */
public class AccessTokenApi extends TornerexMerchantApi {
    /**
     * Built once, when the instance is created, and shared by every call on this instance.
     */
    private MerchantServiceGenerator merchantServiceGen = new MerchantServiceGenerator();

    /**
     * Get the schema for access tokens
     * @return The schema for access tokens
     * @throws Exception
     */
    public List<Schema> getSchema() throws Exception {
        // Get the call
        Call<List<Schema>> call = merchantServiceGen.getMerchantService().getAccessTokenSchema();

        // Get the list of schema
        List<Schema> schema = makeCall(call);

        // Return the list of schema
        return schema;
    }

    /**
     * Get all access tokens for the current merchant
     * @return The list of current merchant's access tokens
     * @throws Exception
     */
    public List<AccessToken> getAll() throws Exception {
        // Get the call
        Call<List<AccessToken>> call = merchantServiceGen.getMerchantService().getAccessTokens();

        // Get the list of access tokens
        List<AccessToken> accessTokens = makeCall(call);

        // Return the list of access tokens
        return accessTokens;
    }

    /**
     * Retrieve an access tokens for the current merchant
     * @return The access token with the identifier
     * @throws Exception
     */
    public AccessToken retrieve(int id) throws Exception {
        // Get the call
        Call<AccessToken> call = merchantServiceGen.getMerchantService().getAccessToken(id);

        // Get the access token
        AccessToken accessToken = makeCall(call);

        // Return the access token
        return accessToken;
    }

    /**
     * Create an access token for the current merchant
     * @return The created access token
     * @throws Exception
     */
    public AccessToken create() throws Exception {
        // Get the call
        Call<AccessToken> call = merchantServiceGen.getMerchantService().createAccessToken();

        // Get the created access token
        AccessToken accessToken = makeCall(call);

        // Return the created access token
        return accessToken;
    }

    /**
     * Delete the specified access token
     * @return The list of remaining current merchant's access tokens
     * @throws Exception
     */
    public List<AccessToken> destroy(int id) throws Exception {
        // Get the call
        Call<List<AccessToken>> call = merchantServiceGen.getMerchantService().deleteAccessToken(id);

        // Get the list of access tokens
        List<AccessToken> accessTokens = makeCall(call);

        // Return the list of access tokens
        return accessTokens;
    }
}
