/*
 * Read-only pair of an email string and a role string.
 */
package co.belnetia.three60Bali.Models;

public class Users {
    String email;
    String role;

    public String getEmail() {
        return email;
    }

    public String getRole() {
        return role;
    }
}
