/*
 * Holds the outcome for one runtime permission or, through the list constructor, a merged outcome
 * for several. The list constructor runs three synchronous RxJava pipelines over the same list and
 * blocks on each one in turn. Names are joined, granted requires every entry to be granted, and
 * shouldShowRationale is true if any entry has it. equals, hashCode and toString cover all three
 * fields.
 */
package com.m2c.studio.game;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableAllSingle;
import io.reactivex.internal.operators.observable.ObservableAnySingle;
import io.reactivex.internal.operators.observable.ObservableCollectSingle;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.plugins.RxJavaPlugins;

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
     * For entries (a, granted, no rationale) and (b, denied, rationale) the result is name "a, b",
     * granted false and shouldShowRationale true. An empty list gives an empty name, granted true
     * and shouldShowRationale false, because "all" holds and "any" fails over no items.
     */
    public Permission(List<Permission> permissions)
    {
        Observable nameSource = Observable.fromIterable(permissions);
        Function nameMapper = new Function()
        {
            public final Object apply(Object permission)
            {
                return ((Permission)permission).name;
            }
        };
        ObjectHelper.requireNonNull(nameMapper, "mapper is null");
        Observable names = RxJavaPlugins.onAssembly(new ObservableMap(nameSource, nameMapper));
        StringBuilder initialValue = new StringBuilder();
        BiConsumer joiner = new BiConsumer()
        {
            public final void accept(Object builderObject, Object nameObject)
            {
                StringBuilder builder = (StringBuilder)builderObject;
                String permissionName = (String)nameObject;
                // The first name goes in without a separator, so the joined text never starts with
                // a comma.
                if (builder.length() == 0)
                {
                    builder.append(permissionName);
                    return;
                }
                builder.append(", ").append(permissionName);
            }
        };
        ObjectHelper.requireNonNull(initialValue, "initialValue is null");
        // The callable returns the same StringBuilder created above; the blocking collect runs
        // once, so the builder starts empty.
        Callable callable = Functions.justCallable(initialValue);
        ObjectHelper.requireNonNull(callable, "initialValueSupplier is null");
        ObjectHelper.requireNonNull(joiner, "collector is null");
        // all names joined with ", "
        name = ((StringBuilder)RxJavaPlugins.onAssembly(new ObservableCollectSingle(names, callable, joiner)).blockingGet()).toString();
        Observable grantedSource = Observable.fromIterable(permissions);
        Predicate grantedCondition = new Predicate()
        {
            public final boolean test(Object permission)
            {
                return ((Permission)permission).granted;
            }
        };
        ObjectHelper.requireNonNull(grantedCondition, "predicate is null");
        // granted only if every permission is granted
        granted = ((Boolean)RxJavaPlugins.onAssembly(new ObservableAllSingle(grantedSource, grantedCondition)).blockingGet()).booleanValue();
        Observable rationaleSource = Observable.fromIterable(permissions);
        Predicate rationaleCondition = new Predicate()
        {
            public final boolean test(Object permission)
            {
                return ((Permission)permission).shouldShowRationale;
            }
        };
        ObjectHelper.requireNonNull(rationaleCondition, "predicate is null");
        // rationale needed if any permission needs it
        shouldShowRationale = ((Boolean)RxJavaPlugins.onAssembly(new ObservableAnySingle(rationaleSource, rationaleCondition)).blockingGet()).booleanValue();
    }
    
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
        // Assumes a non-null name, as hashCode does.
        return name.equals(permission.name);
    }
    
    public final int hashCode()
    {
        // For name hash h, granted true and no rationale, the result is 31 * (31h + 1) + 0.
        return 31 * (31 * name.hashCode() + (this.granted ? 1 : 0)) + (this.shouldShowRationale ? 1 : 0);
    }
    
    public final String toString()
    {
        return "Permission{name='" + name + '\'' + ", granted=" + granted + ", shouldShowRequestPermissionRationale=" + shouldShowRationale + '}';
    }
}
