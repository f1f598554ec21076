package ru.cydetro.next.data.network.byedpi

// Orders strategy test results by success count, highest first.
public class SuccessCountDescendingComparator<T> : kotlin.Comparator<T> {
    constructor()
    public override fun compare(a: T, b: T): kotlin.Int {
        // b is compared before a to reverse the order; non-TestResult elements throw
        // ClassCastException.
        return compareValues(
            (b as ByeDpiStrategyTester.TestResult).successCount,
            (a as ByeDpiStrategyTester.TestResult).successCount
        )
    }
}
