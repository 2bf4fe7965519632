/*
 * Maps Unknown, Parent and Children to codes 0, 3 and 4; no constant here has code 1 or 2.
 */
package net.obbelor.boedupar.entity.enumtype;

public enum RoleType
{
    Unknown(0),Parent(3), Children(4);

    private int value;

    RoleType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }
}
