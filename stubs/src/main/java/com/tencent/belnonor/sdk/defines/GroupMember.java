// Stands in for the contact-sync SDK's record of a contact's group membership (the maker's sync SDK,
// not part of this build). The group DAO interface names it as what it returns; no caller reads it.
package com.tencent.belnonor.sdk.defines;

public class GroupMember
{
}
