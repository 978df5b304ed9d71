/*
 * Keeps the reader's login in Android AccountManager, with each account tagged by this device's
 * UUID from TWXDeviceKit. setAccount writes the credentials together with the token, full name,
 * user type and format version taken from TWXUserSession. getAccount finds the account whose uuid
 * matches this device and, when its version equals ACCOUNT_VERSION, loads those values back into
 * TWXUserSession. Accounts with a missing uuid, or with an absent or different version, are
 * removed as stale. A SecurityException on any single account is swallowed, and the loop moves on
 * to the next one.
 */
package com.allalin.twixlreader.shared.kits;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;

import com.allalin.twixlreader.shared.model.TWXUser;
import com.allalin.twixlreader.shared.model.TWXUserSession;

public class TWXAccountKit {

    private final AccountManager manager;
    private final String uuid;

    public static final String TWX_ACCOUNT_TYPE = "com.allalin.twixlreader.account";
    public static final String TWX_AUTH_TYPE = "com.allalin.twixlreader.auth_token";

    /**
     * Raising this value makes getAccount discard every account stored under an older version,
     * which forces a fresh login.
     */
    public static final int ACCOUNT_VERSION = 2;

    public TWXAccountKit(Activity activity) {
        this.manager = AccountManager.get(activity);
        this.uuid = TWXDeviceKit.getUUID(activity);
    }

    public Account getAccount() {

        Account[] accounts = this.manager.getAccountsByType(TWX_ACCOUNT_TYPE);

        if (accounts.length > 0) {

            Account account = null;

            for (Account a : accounts) {
                try {
                    String hash = this.manager.getUserData(a, "uuid");

                    // A single account without a uuid triggers removal of all accounts that have
                    // no uuid or this device's uuid, and returns null without looking at the
                    // remaining accounts.
                    if (hash == null || hash.isEmpty()) {
                        this.removeAccount();
                        return null;
                    }

                    if (hash.equals(this.uuid)) {
                        account = a;
                        break;
                    }
                } catch (SecurityException e) {
                    // NOP
                }
            }

            // No account carries this device's uuid; accounts belonging to other devices are left
            // untouched.
            if (account == null) {
                return null;
            }

            String version = this.manager.getUserData(account, "account_version");

            // If the version is missing or differs, the code falls through to the removal below.
            if (version != null) {

                int _version = Integer.parseInt(version);

                if (_version == TWXAccountKit.ACCOUNT_VERSION) {

                    TWXUserSession.adminApiKey = this.manager.peekAuthToken(account, TWX_AUTH_TYPE);
                    TWXUserSession.user = new TWXUser(account.name, this.manager.getPassword(account));
                    TWXUserSession.fullName = this.manager.getUserData(account, "full_name");
                    TWXUserSession.userType = Integer.parseInt(this.manager.getUserData(account, "user_type"));

                    return account;
                }
            }

            // Reached only when the version is absent or does not match.
            this.removeAccount();
        }

        return null;
    }

    public boolean removeAccount() {

        Account[] accounts = this.manager.getAccountsByType(TWX_ACCOUNT_TYPE);

        if (accounts.length > 0) {

            for (Account a : accounts) {
                try {
                    String hash = this.manager.getUserData(a, "uuid");

                    // Accounts carrying another device's uuid are kept.
                    if (hash == null || hash.isEmpty() || hash.equals(this.uuid)) {
                        this.manager.removeAccount(a, null, null);
                    }
                } catch (SecurityException e) {
                    // NOP
                }
            }
        }

        return true;
    }

    public boolean setAccount(String username, String password, Bundle bundle) {

        try {
            Account account = new Account(username, TWX_ACCOUNT_TYPE);
            // Clearing this device's other accounts first means only the account being saved
            // remains for this device.
            this.removeAccountsExcept(account);

            // addAccountExplicitly returns false when the account already exists; in that case the
            // password and bundle entries are updated in place, with each value read as a String.
            if (!this.manager.addAccountExplicitly(account, password, bundle)) {
                this.manager.setPassword(account, password);
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        this.manager.setUserData(account, key, bundle.getString(key));
                    }
                }
            }

            // This runs after both branches, so new and existing accounts alike end up with the
            // fields that getAccount checks.
            this.manager.setAuthToken(account, TWX_AUTH_TYPE, TWXUserSession.adminApiKey);
            this.manager.setUserData(account, "full_name", TWXUserSession.fullName);
            this.manager.setUserData(account, "user_type", Integer.toString(TWXUserSession.userType));
            this.manager.setUserData(account, "account_version", Integer.toString(TWXAccountKit.ACCOUNT_VERSION));
            this.manager.setUserData(account, "uuid", this.uuid);

        } catch (SecurityException e) {
            // NOP
        }

        // The method returns true even when a SecurityException cut the update short.
        return true;
    }

    private void removeAccountsExcept(Account keep) {

        for (Account a : this.manager.getAccountsByType(TWX_ACCOUNT_TYPE)) {
            try {
                String hash = this.manager.getUserData(a, "uuid");

                // Account equality compares name and type, so the account being saved is never
                // removed here.
                if (!a.equals(keep) && (hash == null || hash.isEmpty() || hash.equals(this.uuid))) {
                    this.manager.removeAccount(a, null, null);
                }
            } catch (SecurityException e) {
                // NOP
            }
        }
    }
}
