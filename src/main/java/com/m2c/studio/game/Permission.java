package com.m2c.studio.game;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Result for one permission, or the combined result of several built by the list constructor.
 */
public final class Permission
{
    public final boolean granted;
    public final String  name;
    public final boolean shouldShowRationale;
    
    public Permission(String name, boolean granted, boolean shouldShowRationale)
    {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
    
    /**
     * PermissionRequester passes a non-empty list in request order, so the joined name keeps that
     * order.
     */
    public Permission(List<Permission> permissions)
    {
        EventStream nameSource = EventStream.fromIterable(permissions);
        Mapper nameMapper = new Mapper()
        {
            public final Object apply(Object param1Object)
            {
                return ((Permission)param1Object).name;
            }
        };
        Checks.requireNonNull(nameMapper, "mapper is null");
        EventStream names = Hooks.onAssembly(new MapOperator(nameSource, nameMapper));
        StringBuilder initialValue = new StringBuilder();
        BiAction joiner = new BiAction()
        {
            public final void accept(Object param1Object1, Object param1Object2)
            {
                StringBuilder localObject = (StringBuilder)param1Object1;
                String str = (String)param1Object2;
                // The first name goes in bare, so there is no leading separator, e.g. "A, B".
                if (localObject.length() == 0)
                {
                    localObject.append(str);
                    return;
                }
                localObject.append(", ").append(str);
            }
        };
        Checks.requireNonNull(initialValue, "initialValue is null");
        Callable callable = FunctionUtils.justCallable(initialValue);
        Checks.requireNonNull(callable, "initialValueSupplier is null");
        Checks.requireNonNull(joiner, "collector is null");
        // all names joined with ", "
        name = ((StringBuilder)Hooks.onSingleAssembly(new CollectOperator(names, callable, joiner)).blockingGet()).toString();
        EventStream grantedSource = EventStream.fromIterable(permissions);
        Condition grantedCondition = new Condition()
        {
            public final boolean test(Object param1Object)
            {
                return ((Permission)param1Object).granted;
            }
        };
        Checks.requireNonNull(grantedCondition, "predicate is null");
        // granted only if every permission is granted
        granted = ((Boolean)Hooks.onSingleAssembly(new AllOperator(grantedSource, grantedCondition)).blockingGet()).booleanValue();
        EventStream rationaleSource = EventStream.fromIterable(permissions);
        Condition rationaleCondition = new Condition()
        {
            public final boolean test(Object param1Object)
            {
                return ((Permission)param1Object).shouldShowRationale;
            }
        };
        Checks.requireNonNull(rationaleCondition, "predicate is null");
        // rationale needed if any permission needs it
        shouldShowRationale = ((Boolean)Hooks.onSingleAssembly(new AnyOperator(rationaleSource, rationaleCondition)).blockingGet()).booleanValue();
    }
    
    /**
     * Compares name and both flags. A combined result equals a single one with the same joined
     * name and flags.
     */
    public final boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        Permission permission = (Permission)obj;
        if (granted != permission.granted) {
            return false;
        }
        if (shouldShowRationale != permission.shouldShowRationale) {
            return false;
        }
        return name.equals(permission.name);
    }
    
    public final int hashCode()
    {
        // Uses the same three fields as equals, so equal results hash alike. For name hash h,
        // granted and no rationale: 31*(31*h+1)+0 = 961*h+31.
        return 31 * (31 * name.hashCode() + (this.granted ? 1 : 0)) + (this.shouldShowRationale ? 1 : 0);
    }
    
    public final String toString()
    {
        return "Permission{name='" + name + '\'' + ", granted=" + granted + ", shouldShowRequestPermissionRationale=" + shouldShowRationale + '}';
    }
}
