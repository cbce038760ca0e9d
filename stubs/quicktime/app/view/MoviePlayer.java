package quicktime.app.view;

import quicktime.std.movies.Movie;

/**
 * Stand-in for QuickTime for Java: the player that a movie's view shows.
 */
public class MoviePlayer
{
    Movie movie;

    public MoviePlayer(Movie movie)
    {
        this.movie = movie;
    }
}
