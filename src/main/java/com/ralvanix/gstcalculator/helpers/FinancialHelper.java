/*
 * Builds month-by-month schedules for simple interest, compound interest, recurring deposit and
 * SIP calculations, plus an amortization table for loan repayments, returning lists of maps keyed
 * month, principal, interest and balance whose amounts are already formatted as strings by
 * NumberHelper. buildSchedule seeds the principal, rate and balance fields and then calls
 * computeInterest once per month in order, so the two share running state on the instance.
 * buildChartData uses only local totals. Both return null when an exception occurs while rows are
 * being built, so callers must check for it.
 */
package com.ralvanix.gstcalculator.helpers;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ralvanix.gstcalculator.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class FinancialHelper {

    public final Context context;
    public final NumberHelper formatter;
    /**
     * Set by buildSchedule on each call; computeInterest reads principal only in month 1.
     */
    public double principal;
    public double rate;
    /**
     * Running state that computeInterest and buildSchedule carry from one month to the next;
     * rawInterest holds the interest of the current compounding period, which cases 1, 2 and 4
     * spread evenly over its months.
     */
    public double periodInterest = 0, rawInterest = 0, balance = 0;

    public FinancialHelper(Context context) {
        this.context = context;
        PreferenceManager.getDefaultSharedPreferences(context);
        formatter = new NumberHelper(context);
    }

    /**
     * Advances balance by one month and returns {interest for the month, new balance}.
     * interestRate is the rate per compounding period as a fraction, and compoundingRate is the
     * number of periods per year (1, 2, 4, 12 or 365); any other value leaves the fields untouched
     * and returns {0, 0}. Calls must run month 1, 2, 3 in order, because month 1 starts from
     * principal and later months read the balance and rawInterest left by the previous call.
     */
    public final double[] computeInterest(double interestRate, int currMonth, int compoundingRate) {
        double stockBalance;
        double monthInterest;   // Actual Interest for the period
        double[] interestValues = new double[2]; // For Return
        //  Calculate Interest and Balance
        switch (compoundingRate) {
            // Yearly compounding. Example: principal 1000 at 12% gives interestRate 0.12 and
            // rawInterest 120, so each of months 1 to 12 adds 10; month 13 resets rawInterest to
            // 0.12 of 1120, which is 134.4, or 11.2 a month.
            case 1: {
                if (currMonth == 1) {
                    stockBalance = principal;
                    rawInterest = stockBalance * interestRate;
                } else {
                    stockBalance = balance;
                    // Interest is recalculated only when a new compounding period starts
                    if ((currMonth - 1) % 12 == 0) {
                        rawInterest = stockBalance * interestRate;
                    }
                }
                monthInterest = rawInterest / 12;
                periodInterest = monthInterest;
                balance = stockBalance + monthInterest;
                interestValues[0] = periodInterest;
                interestValues[1] = balance;
                break;
            }
            // Half-yearly: the same pattern, with the period interest refreshed at months 7, 13,
            // 19 and so on and spread over six months.
            case 2: {
                if (currMonth == 1) {
                    stockBalance = principal;
                    rawInterest = stockBalance * interestRate;
                } else {
                    stockBalance = balance;
                    if ((currMonth - 1) % 6 == 0) {
                        rawInterest = stockBalance * interestRate;
                    }
                }
                monthInterest = rawInterest / 6;
                periodInterest = monthInterest;
                balance = stockBalance + monthInterest;
                interestValues[0] = periodInterest;
                interestValues[1] = balance;
                break;
            }
            // Quarterly: refreshed at months 4, 7, 10 and so on and spread over three months.
            case 4: {
                if (currMonth == 1) {
                    stockBalance = principal;
                    rawInterest = stockBalance * interestRate;
                } else {
                    stockBalance = balance;
                    if ((currMonth - 1) % 3 == 0) {
                        rawInterest = stockBalance * interestRate;
                    }
                }
                monthInterest = rawInterest / 3;
                periodInterest = monthInterest;
                balance = stockBalance + monthInterest;
                interestValues[0] = periodInterest;
                interestValues[1] = balance;
                break;
            }
            // Monthly compounding takes interest on the running balance every month; for example,
            // 1000 at 12% adds 10 and then 10.10.
            case 12: {
                stockBalance = (currMonth == 1) ? principal : balance;
                monthInterest = stockBalance * interestRate;
                rawInterest = monthInterest;
                balance = stockBalance + monthInterest;
                interestValues[0] = monthInterest;
                interestValues[1] = balance;
                break;
            }
            // Here interestRate is the yearly rate divided by 365, and it is scaled by 30.42 for
            // each monthly step.
            case 365: {
                stockBalance = (currMonth == 1) ? principal : balance;
                monthInterest = stockBalance * (interestRate * 30.42);
                rawInterest = monthInterest;
                balance = stockBalance + monthInterest;
                interestValues[0] = monthInterest;
                interestValues[1] = balance;
                break;
            }
            default:
                break;
        }
        return interestValues;
    }

    /**
     * Produces the row list for calculatorType SI, CI, RD or SIP over totalPeriod months.
     * periodMode "monthly" adds a row per month; with rateGrow set, a year row follows every
     * twelfth month and, in "table" detail mode, a closing total row. With another periodMode and
     * rateGrow false, no rows are added at all, and months after the last full year never get a
     * year row.
     */
    public final ArrayList buildSchedule(String calculatorType, final String periodMode, String detailMode, double amount, double interestRate, double interestRatePerPeriod, double totalPeriod, int rateType, boolean rateGrow) {
        final Context ctxt = context;

        ArrayList<HashMap<String, Object>> amountSchedule = new ArrayList<>();
        ArrayList<HashMap<String, Object>> chartValues = amountSchedule;
        principal = amount;
        rate = interestRate;
        amountSchedule.clear();
        double interest = 0,                // Interest for the period
                overallTotal,
                yearPrincipal,
                yearInterest;
        int yearCount = 1;
        // For SI this even share is the interest added each month, so 1200 over 12 months adds 100
        // per month; the other types overwrite it inside the loop.
        interest = interestRatePerPeriod / totalPeriod;
        try {
            // Resetting balance matters because the field keeps its value from any earlier call on
            // this instance.
            balance = amount;
            yearInterest = 0;
            yearPrincipal = amount;
            overallTotal = 0;
            for (int currMonth = 1; currMonth <= totalPeriod; currMonth++) {
                HashMap<String, Object> rows = new HashMap<>();
                if (calculatorType.equals("SI")) {
                    balance += interest;
                } else if (calculatorType.equals("CI")) {
                    double interestAllTypes[];
                    // Turns the yearly percentage into a fraction per compounding period; for
                    // example, 12 with rateType 4 gives 0.03.
                    interestAllTypes = computeInterest(rate / 100 / rateType, currMonth, rateType);
                    interest = interestAllTypes[0];
                    balance = interestAllTypes[1];
                } else if (calculatorType.equals("RD")) {
                    double interestR = 0;
                    // The exponent reduces to rateType * currMonth / 12, so this is a single
                    // deposit of amount grown over currMonth months, and balance sums these
                    // values. Example: 1000 at 12% with rateType 12 gives 1010 in month 1 and
                    // 1020.1 in month 2, for a balance of 2030.1.
                    interestR = amount * Math.pow((1 + interestRate / 100 / rateType), (rateType * ((totalPeriod - (totalPeriod - currMonth)) / 12)));
                    if (currMonth > 1) {
                        balance += interestR;
                        yearPrincipal += amount;
                    } else {
                        balance = interestR;
                        yearPrincipal = amount;
                    }
                    // The month's interest is the growth of that single deposit.
                    interest = interestR - amount;
                } else if (calculatorType.equals("SIP")) {
                    double monthRate = interestRate / 12 / 100, investedFor = currMonth;
                    // Value after currMonth deposits made at the start of each month. For example,
                    // 1000 at 12% gives monthRate 0.01 and 1010 in month 1. An interestRate of 0
                    // makes this 0 / 0, so then the value is just the deposits.
                    double netReturn = (Math.pow((1 + monthRate), investedFor) - 1) * (1 + monthRate) / monthRate * amount;
                    if (monthRate == 0) netReturn = amount * investedFor;
                    // Later months subtract the new deposit and the previous month's value, so
                    // interest covers only this month's growth; month 1 subtracts just the one
                    // deposit.
                    if (currMonth > 1) {
                        yearPrincipal += amount;
                        interest = netReturn - amount - balance;
                    } else {
                        yearPrincipal = amount;
                        interest = netReturn - (amount * investedFor);
                    }
                    balance = netReturn;
                }
                // overallTotal runs for the whole schedule, while yearInterest is cleared after
                // each year row.
                overallTotal += interest;
                yearInterest += interest;

                if (periodMode.equals("monthly")) {
                    rows.put("month", currMonth);
                    // RD and SIP show the single deposit and the month's interest in table mode,
                    // or the deposits and interest so far otherwise.
                    if (calculatorType.equals("RD") || calculatorType.equals("SIP")) {
                        rows.put("principal", formatter.formatDouble(detailMode.equals("table") ? amount : yearPrincipal, 2));
                        rows.put("interest", formatter.formatDouble(detailMode.equals("table") ? interest : overallTotal, 2));
                    } else if (rateGrow) {
                        if (currMonth == 1) {
                            rows.put("principal", formatter.formatDouble(amount , 2));
                        } else {
                            rows.put("principal", "0");
                        }
                        rows.put("interest", formatter.formatDouble(interest, 2));
                    } else {
                        rows.put("principal", formatter.formatDouble(amount, 1));
                        rows.put("interest", formatter.formatDouble(overallTotal, 1));
                    }
                    rows.put("balance", formatter.formatDouble(balance, 2));
                    chartValues.add(rows);
                }

                // Year rows require rateGrow; the label is a localized short year prefix with the
                // count in monthly mode, or the bare count in yearly mode.
                if (currMonth % 12 == 0 && rateGrow) {
                    rows = new HashMap<>();
                    rows.put("month", periodMode.equals("monthly") ? (ctxt.getString(R.string.year_short) + " " + yearCount) : yearCount);

                    if (calculatorType.equals("RD") || calculatorType.equals("SIP")) {
                        rows.put("principal", formatter.formatDouble(yearPrincipal , 2));
                        rows.put("interest", formatter.formatDouble(detailMode.equals("table") ? yearInterest : overallTotal, 2));
                        rows.put("balance", formatter.formatDouble(balance, 2));
                    } else {
                        // For SI and CI, table mode shows the principal only on the first year
                        // row, while other modes show amount with cumulative interest on every
                        // year row.
                        String principalValue = "0";

                        if (detailMode.equals("table")) {
                            if (periodMode.equals("yearly") && yearCount == 1) {
                                principalValue = formatter.formatDouble(yearPrincipal , 2);
                            } else if (periodMode.equals("monthly") && currMonth == 12) {
                                principalValue = formatter.formatDouble(yearPrincipal , 2);
                            }
                            rows.put("principal", principalValue);
                            rows.put("interest", formatter.formatDouble(yearInterest , 2));
                        } else {
                            rows.put("principal", formatter.formatDouble(amount , 2));
                            rows.put("interest", formatter.formatDouble(overallTotal , 2));
                        }

                        rows.put("balance", formatter.formatDouble(balance , 2));
                    }
                    chartValues.add(rows);
                    yearCount++;
                    // Clearing here makes each year row's interest cover only its own twelve
                    // months.
                    yearInterest = 0;
                }
            }

            // In the total row, yearPrincipal is the sum of deposits for RD and SIP and stays
            // equal to amount for the other types.
            if (detailMode.equals("table") && rateGrow) {
                HashMap<String, Object> rows;
                rows = new HashMap<>();
                rows.put("month", ctxt.getString(R.string.total) + " ");
                rows.put("principal", formatter.formatDouble(yearPrincipal , 2));
                rows.put("interest", formatter.formatDouble(overallTotal , 2));
                rows.put("balance", formatter.formatDouble(balance , 2));
                chartValues.add(rows);
            }
        } catch (NullPointerException npe) {
            // Any exception discards the rows built so far and the method returns null.
            Log.d("FinancialHelper", npe.getMessage());
            chartValues = null;
        } catch (Exception e) {
			Log.d("FinancialHelper", e.getMessage());
            chartValues = null;
        }
        return chartValues;
    }

    /**
     * Builds an amortization schedule for a loan of amount repaid by a fixed EMI over totalTerms
     * months at interestRate percent a year. Each month, interest is taken on the remaining
     * balance and the rest of the EMI reduces that balance; for example, 100000 at 12% with an EMI
     * of 8885 gives 1000 interest, 7885 principal and a balance of 92115. Values are formatted to
     * one decimal.
     */
    public final ArrayList buildChartData(String periodMode, String detailMode, double amount, double EMI, double interestRate, double totalTerms) {
		ArrayList<HashMap<String, Object>> nArrayList = new ArrayList<>();
        ArrayList<HashMap<String, Object>> mArrayList = nArrayList;

        mArrayList.clear();
        double monthlyInterestRate = interestRate / 12;
        
        double overallEMI = 0, balance = amount, monthlyInterest,
                monthlyPrinciple, totalPrinciple = 0, totalInterest = 0,
                yearlyPrinciple = 0, yearlyInterest = 0;

        int currMonth = 1, yearCount = 1;
        while (currMonth <= totalTerms) {
            monthlyInterest = (monthlyInterestRate / 100) * balance;
            monthlyPrinciple = EMI - monthlyInterest;
            balance -= monthlyPrinciple;
            yearlyPrinciple += monthlyPrinciple;

            yearlyInterest += monthlyInterest;
            totalPrinciple += monthlyPrinciple;
            totalInterest += monthlyInterest;

            try {

                if (periodMode.equals("monthly")) {
                    HashMap<String, Object> pArray = new HashMap<>();
                    pArray.put("month", currMonth);
                    pArray.put("principal", formatter.formatDouble(detailMode.equals("table") ? monthlyPrinciple : totalPrinciple, 1));
                    pArray.put("interest", formatter.formatDouble(detailMode.equals("table") ? monthlyInterest : totalInterest, 1));
                    pArray.put("balance", formatter.formatDouble(balance, 1));
                    mArrayList.add(pArray);
                }

                // Year rows appear in table mode, or in chart mode when periodMode is "yearly";
                // table rows show that year's sums and chart rows show the running totals.
                if (currMonth % 12 == 0 && (detailMode.equals("table") || (detailMode.equals("chart") && periodMode.equals("yearly")))) {
                    HashMap<String, Object> pArray = new HashMap<>();
                    pArray.put("month", (periodMode.equals("monthly") ? (context.getString(R.string.year_short) + " " + yearCount) : yearCount));
                    pArray.put("principal", formatter.formatDouble(detailMode.equals("table") ? yearlyPrinciple : totalPrinciple, 1));
                    pArray.put("interest", formatter.formatDouble(detailMode.equals("table") ? yearlyInterest : totalInterest, 1));
                    pArray.put("balance", formatter.formatDouble(balance, 1));
                    mArrayList.add(pArray);
                    yearCount++;
                    // Resetting after each year row keeps the yearly sums to twelve months.
                    yearlyInterest = 0;
                    yearlyPrinciple = 0;
                }
            } catch (NullPointerException npe) {
				Log.d("FinancialHelper", npe.getMessage());
                // A failure on any row abandons the whole schedule.
                return null;
            } catch (Exception e) {
				Log.d("FinancialHelper", e.getMessage());
                return null;
            }
            
            currMonth++;
        }
        return mArrayList;
    }
}
