/*
 * Fetches a forecast, returning Either a ForecastError or the response.
 */
package ventures.dvc.karbon.provider

import arrow.core.Either

interface KarbonForecastProvider {
  suspend operator fun invoke(request: ForecastRequest): Either<ForecastError, ForecastResponse>
}
