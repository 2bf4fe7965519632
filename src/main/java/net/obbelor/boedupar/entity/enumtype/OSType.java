/*
 * Maps Android to code 0 and IOS to code 1, exposed through value().
 */
package net.obbelor.boedupar.entity.enumtype;

public enum OSType
{
   Android(0),IOS(1);

    private int value;

    OSType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }
}
