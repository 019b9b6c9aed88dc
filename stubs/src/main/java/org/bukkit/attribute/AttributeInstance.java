// Stands in for the Paper API: no modifiers here, so value = base.
package org.bukkit.attribute;

public class AttributeInstance {
    private double base;

    public AttributeInstance(double base) { this.base = base; }

    public void setBaseValue(double base) { this.base = base; }
    public double getValue()              { return base; }
}
